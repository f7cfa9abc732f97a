package edu.norlebex.dldcc.big.security.controller;

import edu.norlebex.dldcc.big.security.exception.AddGroupException;
import edu.norlebex.dldcc.big.security.exception.AddRoleTypeException;
import edu.norlebex.dldcc.big.security.exception.AssociateGroupException;
import edu.norlebex.dldcc.big.security.exception.FindAssociatedGroupsException;
import edu.norlebex.dldcc.big.security.exception.GroupAlreadyExistsException;
import edu.norlebex.dldcc.big.security.exception.GroupNotFoundException;
import edu.norlebex.dldcc.big.security.exception.RemoveGroupException;
import edu.norlebex.dldcc.big.security.exception.RemoveRoleTypeException;
import edu.norlebex.dldcc.big.security.exception.RoleTypeAlreadyExistsException;
import edu.norlebex.dldcc.big.security.exception.RoleTypeNotFoundException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.enterprise.context.ConversationScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.picketlink.idm.api.Group;
import org.picketlink.idm.api.IdentitySession;
import org.picketlink.idm.api.RoleType;
import org.picketlink.idm.common.exception.FeatureNotSupportedException;
import org.picketlink.idm.common.exception.IdentityException;

/**
 * Helper class for group and role other administrative methods that should only be performed by super users
 *
 */
@Named
@ConversationScoped
public class SuperAdminUtility implements Serializable {

	private static final long serialVersionUID = -5044527540378861742L;
	
	@Inject
	private IdentitySession identitySession;
	/**
	 * Group type used whenever none is given, both for new groups and for looking up child and
	 * existing groups.
	 */
	public static final String DEFAULT_GROUP = "GROUP";
	
	/**
	 * Adds a group to the system
	 * 
	 * @param groupName the unique name of the group that is referenced throughout the system
	 * @throws GroupAlreadyExistsException
	 * @throws AddGroupException
	 */
	public void addGroup(String groupName) throws GroupAlreadyExistsException, AddGroupException, AssociateGroupException {
		// The explicit empty String array picks the String... overload. A bare addGroup(groupName)
		// here would call this method again.
		addGroup(groupName, new String[0]);
	}
	
	/**
	 * Adds a group to the system
	 * 
	 * @param groupName the unique name of the group that is referenced throughout the system
	 * @throws GroupAlreadyExistsException
	 * @throws AddGroupException
	 */
	public void addGroup(String groupName, String groupType) throws GroupAlreadyExistsException, AddGroupException, AssociateGroupException {
		// Passes an empty child list with DEFAULT_GROUP as the child type, so only the group
		// itself is created.
		addGroup(groupName, groupType, DEFAULT_GROUP, new String[0]);
	}
	
	/**
	 * Adds a group and assigns child groups to it
	 * 
	 * @param groupName the name of a unique group that is to be added to the system
	 * @param childGroups the list of unique group names that are assigned to this group as child groups
	 * @throws GroupAlreadyExistsException
	 * @throws AddGroupException
	 */
	public void addGroup(String groupName, String... childGroups) throws GroupAlreadyExistsException, AddGroupException, AssociateGroupException {
		// A call with exactly one extra string, such as addGroup("a", "b"), binds to
		// addGroup(String, String) and makes "b" the group type. A single child name has to be
		// passed as an array to reach this overload.
		addGroup(groupName, DEFAULT_GROUP, DEFAULT_GROUP, childGroups);
	}
	
	/**
	 * Adds a group of a particular groupType and assigns child groups to it
	 * 
	 * @param groupName the name of a unique group that is to be added to the system
	 * @param childGroups the list of unique group names that are assigned to this group as child groups
	 * @throws GroupAlreadyExistsException
	 * @throws AddGroupException
	 */
	public void addGroup(String groupName, String groupType, String childGroupType, String... childGroups) throws GroupAlreadyExistsException, AddGroupException, AssociateGroupException {
		try {
			Group[] childPicketLinkGroups = new Group[childGroups.length];
			
			for (int i = 0; i < childGroups.length; i++) {
				// Children are looked up with childGroupType, which can differ from the new
				// group's own type. A name that matches no group fails before anything is created.
				childPicketLinkGroups[i] = identitySession.getPersistenceManager().findGroup(childGroups[i], childGroupType);
				if (childPicketLinkGroups[i] == null) {
					throw new AddGroupException("The child group " + childGroups[i] + " was not found");
				}
			}
			
			addGroup(groupName, groupType, childPicketLinkGroups);
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new AddGroupException(e.getMessage(), e);
		}
	}
	
	/**
	 * Adds a group to the system and associates it with a list of groups
	 * 
	 * @param groupName the name of a unique group to add to the system
	 * @param childGroups the list of groups that will be configured to child groups of the new group
	 * @throws GroupAlreadyExistsException
	 * @throws AddGroupException
	 */
	public void addGroup(String groupName, Group... childGroups) throws GroupAlreadyExistsException, AddGroupException, AssociateGroupException {
		addGroup(groupName, DEFAULT_GROUP, childGroups);
	}
	
	/**
	 * Adds a group to the system and associates it with a list of groups
	 * 
	 * @param groupName the name of a unique group to add to the system
	 * @param childGroups the list of groups that will be configured to child groups of the new group
	 * @throws GroupAlreadyExistsException
	 * @throws AddGroupException
	 */
	public void addGroup(String groupName, String groupType, Group... childGroups) throws GroupAlreadyExistsException, AddGroupException, AssociateGroupException {
		try {
			// Uniqueness is checked per name and type, so the same name may exist under another
			// group type.
			if (identitySession.getPersistenceManager().findGroup(groupName, groupType) != null) {
				throw new GroupAlreadyExistsException("A group with this name already exists in the system");
			}
			
			Group group = identitySession.getPersistenceManager().createGroup(groupName, groupType);
			// associateGroups calls save() itself. An AssociateGroupException from it passes
			// through unwrapped.
			associateGroups(group, childGroups);
			identitySession.save();
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new AddGroupException(e.getMessage(), e);
		}
	}
	
	/**
	 * Associates a list of groups to another group
	 * 
	 * @param parentGroup the parent group
	 * @param childGroups the children groups that will be members of the parent group
	 * @throws AssociateGroupException
	 */
	public void associateGroups(Group parentGroup, Group... childGroups) throws AssociateGroupException {
		try {
			// Null or empty childGroups skips the association, but save() still runs.
			if (childGroups != null && childGroups.length > 0) {
				identitySession.getRelationshipManager().associateGroups(parentGroup, Arrays.asList(childGroups));
			} 
			
			identitySession.save();
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new AssociateGroupException(e.getMessage(), e);
		}
	}
	
	/**
	 * Removes a group from the system 
	 * 
	 * @param groupName the unique name of the group
	 * @throws GroupNotFoundException
	 * @throws RemoveGroupException
	 */
	public void removeGroup(String groupName) throws GroupNotFoundException, RemoveGroupException {
		// Only groups of type DEFAULT_GROUP can be removed by name. Other types need the Group
		// overload.
		removeGroup(findGroup(groupName));
	}
	
	/**
	 * Removes a group from the system 
	 * 
	 * @param group the group to be removed
	 * @throws RemoveGroupException
	 */
	public void removeGroup(Group group) throws RemoveGroupException {
		try {
			identitySession.getPersistenceManager().removeGroup(group, true);
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new RemoveGroupException(e.getMessage(), e);
		}
	}
	
	/**
	 * Finds a list of groups that are child groups of a specified parent group
	 * @param group the parent group
	 * @return a list of child groups
	 */
	public List<Group> findChildGroups(Group group) throws FindAssociatedGroupsException {
		try {
			// The group is taken as the parent. The null type leaves the children's type
			// unrestricted, and false limits the result to direct children.
			return new ArrayList<Group>(identitySession.getRelationshipManager().findAssociatedGroups(group, null, true, false));
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new FindAssociatedGroupsException(e.getMessage(), e);
		}
	}
	
	/**
	 * Adds a role to the system
	 * 
	 * @param roleTypeName the unique name of a role that will be assigned to user permissions
	 * @throws AddRoleTypeException
	 */
	public void addRoleType(String roleTypeName) throws RoleTypeAlreadyExistsException, AddRoleTypeException {
		try {
			// Checked first so a taken name gives RoleTypeAlreadyExistsException.
			if (identitySession.getRoleManager().getRoleType(roleTypeName) != null) {
				throw new RoleTypeAlreadyExistsException("The role already existsin the system");
			}
			identitySession.getRoleManager().createRoleType(roleTypeName);
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new AddRoleTypeException(e.getMessage(), e);
		} catch (FeatureNotSupportedException e) {
			e.printStackTrace();
			throw new AddRoleTypeException(e.getMessage(), e);
		}
	}
	
	/**
	 * Removes an existing role from the system
	 * 
	 * @param roleTypeName the unique name of the role to be removed from the system
	 * @throws RoleTypeNotFoundException
	 * @throws RemoveRoleTypeException
	 */
	public void removeRoleType(String roleTypeName) throws RoleTypeNotFoundException, RemoveRoleTypeException {
		// An unknown name throws RoleTypeNotFoundException before any removal is attempted.
		removeRoleType(findRoleType(roleTypeName));
	}
	
	/**
	 * Removes an existing role from the system
	 * 
	 * @param roleType the role to be removed from the system
	 * @throws RemoveRoleTypeException 
	 */
	public void removeRoleType(RoleType roleType) throws RemoveRoleTypeException {
		try {
			identitySession.getRoleManager().removeRoleType(roleType);
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new RemoveRoleTypeException(e.getMessage(),e);
		} catch (FeatureNotSupportedException e) {
			e.printStackTrace();
			throw new RemoveRoleTypeException(e.getMessage(),e);
		}
	}
	
	private Group findGroup(String groupName) throws GroupNotFoundException {
		return findGroup(groupName, DEFAULT_GROUP);
	}
	
	/**
	 * A lookup IdentityException is printed and reported as GroupNotFoundException, the same as an
	 * absent group.
	 */
	private Group findGroup(String groupName, String groupType) throws GroupNotFoundException {
		Group myGroup = null;
		
		try {
			myGroup = identitySession.getPersistenceManager().findGroup(groupName, groupType);
		} catch (IdentityException e) {
			e.printStackTrace();
		}
		
		if (myGroup == null) {
			throw new GroupNotFoundException("The group was not found");
		}
		
		return myGroup;
	}
	
	/**
	 * Both library exceptions are printed and treated as a missing role type.
	 */
	private RoleType findRoleType(String roleTypeName) throws RoleTypeNotFoundException {
		RoleType myRoleType = null;
		
		try {
			myRoleType = identitySession.getRoleManager().getRoleType(roleTypeName);
		} catch (IdentityException e) {
			e.printStackTrace();
		} catch (FeatureNotSupportedException e) {
			e.printStackTrace();
		}
		
		if (myRoleType == null) {
			throw new RoleTypeNotFoundException("The role was not found");
		}
		
		return myRoleType;

	}
	
}
