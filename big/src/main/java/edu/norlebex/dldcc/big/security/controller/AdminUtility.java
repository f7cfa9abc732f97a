package edu.norlebex.dldcc.big.security.controller;

import edu.norlebex.dldcc.big.security.exception.AddRelationshipException;
import edu.norlebex.dldcc.big.security.exception.AddUserException;
import edu.norlebex.dldcc.big.security.exception.ChangePasswordException;
import edu.norlebex.dldcc.big.security.exception.DeleteRoleException;
import edu.norlebex.dldcc.big.security.exception.DeleteUserException;
import edu.norlebex.dldcc.big.security.exception.FindAssociatedGroupsException;
import edu.norlebex.dldcc.big.security.exception.FindAssociatedRoleTypesException;
import edu.norlebex.dldcc.big.security.exception.FindAssociatedRolesException;
import edu.norlebex.dldcc.big.security.exception.GroupNotFoundException;
import edu.norlebex.dldcc.big.security.exception.RemoveRelationshipException;
import edu.norlebex.dldcc.big.security.exception.RoleTypeNotFoundException;
import edu.norlebex.dldcc.big.security.exception.UserAlreadyExistsException;
import edu.norlebex.dldcc.big.security.exception.UserNotFoundException;
import edu.norlebex.dldcc.big.security.model.IdentityObject;
import edu.norlebex.dldcc.big.security.model.IdentityObjectRelationship;
import edu.norlebex.dldcc.big.security.model.IdentityObjectRelationship_;
import edu.norlebex.dldcc.big.security.model.IdentityObject_;
import edu.norlebex.dldcc.big.security.model.UserInformation;
import edu.norlebex.dldcc.big.security.model.UserInformation_;
import edu.norlebex.dldcc.big.util.Utility;
import edu.norlebex.dldcc.big.util.qualifier.UserDatabase;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.enterprise.context.ConversationScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.picketlink.idm.api.Group;
import org.picketlink.idm.api.IdentitySession;
import org.picketlink.idm.api.Role;
import org.picketlink.idm.api.RoleType;
import org.picketlink.idm.api.User;
import org.picketlink.idm.api.query.QueryException;
import org.picketlink.idm.api.query.RoleQueryBuilder;
import org.picketlink.idm.common.exception.FeatureNotSupportedException;
import org.picketlink.idm.common.exception.IdentityException;

/**
 * Helper class for administrative user, role and group operations
 *
 */
@Named
@ConversationScoped
public class AdminUtility implements Serializable {
	
	/**
	 * Default serialization ID
	 */
	private static final long serialVersionUID = -4294450512370359954L;
	
	/**
	 * Identity records for users, groups, roles and role types are read and changed through this
	 * session.
	 */
	@Inject
	private IdentitySession identitySession;
	
	/**
	 * UserInformation rows are kept through this entity manager, apart from the identity session.
	 * They are tied to an identity user only by user name, held in identityId.
	 */
	@Inject
	@UserDatabase
	private EntityManager objectEntityManager;
	
	/**
	 * Adds a new user to the system with a randomized password
	 * 
	 * @param username the name of the user to add to the system; user names must be unique throughout the system
	 * @return an 8 character temporary password in an ASCII format that can be passed to the user
	 * @throws UserAlreadyExistsException
	 * @throws AddUserException
	 */
	public String addUser(String username) throws UserAlreadyExistsException, AddUserException {
		// 26 upper-case letters over 8 positions give 26^8, about 2.1 x 10^11, possible passwords.
		// SecureRandom keeps each value unpredictable from earlier ones.
		String newPass = Utility.generateString(new SecureRandom(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ", 8);
		// The password is returned only if the user was created. A taken name throws before the
		// password reaches the caller.
		addUser(username, newPass);
		return newPass;
	}
	
	/**
	 * Creates only the identity user, with no password and no extra user information.
	 */
	public void addLDAPUser(String username) throws UserAlreadyExistsException, AddUserException {
		addLDAPUser(username, null);
	}
	
	/**
	 * Creates an identity user without setting a password, then persists ui linked to it by user
	 * name if ui is not null. A taken name throws UserAlreadyExistsException.
	 */
	public void addLDAPUser(String username, UserInformation ui) throws UserAlreadyExistsException, AddUserException {
		try {
			if (identitySession.getPersistenceManager().findUser(username) != null) {
				throw new UserAlreadyExistsException();
			}
			
			identitySession.getPersistenceManager().createUser(username);
			// The identity user is saved before ui is persisted, so ui always names a user that
			// exists. A failure in persist is a JPA runtime exception, not an IdentityException,
			// so it is not turned into AddUserException.
			identitySession.save();
			
			if (ui != null) {
				// This overwrites any identityId already set on ui. findUserByIdentityId and
				// getUsersForRole match on this value.
				ui.setIdentityId(username);
				objectEntityManager.persist(ui);
			}
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new AddUserException(e.getMessage(), e);
		}

	}
	
	/**
	 * Adds a new user to the system with a specified password
	 * 
	 * @param username the name of the user to add to the system; user names must be unique throughout the system
	 * @param password a password in ASCII format
	 * @throws UserAlreadyExistsException
	 * @throws AddUserException
	 */
	public void addUser(String username, String password) throws UserAlreadyExistsException, AddUserException {
		addUser(username, password, null);
	}
	
	/**
	 * Adds a new user to the system with a specified password with the ability to add extra fields to the user
	 * 
	 * @param username the name of the user to add to the system; user names must be unique throughout the system
	 * @param password a password in ASCII format
	 * @param ui extra user information to persist for the new user, or null
	 * @throws UserAlreadyExistsException
	 * @throws AddUserException
	 */
	public void addUser(String username, String password, UserInformation ui) throws UserAlreadyExistsException, AddUserException {
		try {
			// Checked before createUser so a taken name gives UserAlreadyExistsException.
			if (identitySession.getPersistenceManager().findUser(username) != null) {
				throw new UserAlreadyExistsException("The user name already exists in the system");
			}
			User newUser = identitySession.getPersistenceManager().createUser(username);
			// The password is set before save() so the user and its password are saved together.
			identitySession.getAttributesManager().updatePassword(newUser, password);
			identitySession.save();
			
			if (ui != null) {
				ui.setIdentityId(username);
				objectEntityManager.persist(ui);
			}
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new AddUserException(e.getMessage(), e);
		}
	}
	
	/**
	 * Resets an existing users password
	 * 
	 * @param username the name of user to have their password reset
	 * @return an 8 character new temporary password in an ASCII format that can be passed to the user
	 * @throws UserNotFoundException
	 * @throws ChangePasswordException
	 */
	public String resetPassword(String username) throws UserNotFoundException, ChangePasswordException {
		// Uses the same alphabet and length as addUser: 8 upper-case letters. The password is
		// returned only if the change succeeded.
		String newPass = Utility.generateString(new SecureRandom(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ", 8);
		changePassword(username, newPass);
		return newPass;
	}
	
	/**
	 * Changes the password of an existing user
	 * 
	 * @param username the name of the user to have their password reset
	 * @param password a password in ASCII format that will become the user's new password
	 * @throws UserNotFoundException
	 * @throws ChangePasswordException
	 */
	public void changePassword(String username, String password) throws UserNotFoundException, ChangePasswordException {
		try {
			// findUser runs first. An unknown name throws UserNotFoundException, which is not
			// wrapped in ChangePasswordException.
			identitySession.getAttributesManager().updatePassword(findUser(username), password);
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new ChangePasswordException(e.getMessage(), e);
		}
	}
	
	/**
	 * Deletes an existing user (any role-group relationships will be removed as well)
	 * 
	 * @param username the name of the user to uniquely identify the user to be deleted
	 * @throws UserNotFoundException
	 * @throws DeleteUserException
	 */
	public void deleteUser(String username) throws UserNotFoundException, DeleteUserException {
		try {
			identitySession.getPersistenceManager().removeUser(findUser(username), true);
			identitySession.save();
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new DeleteUserException(e.getMessage(), e);
		}
	}
	
	/**
	 * Adds a role to the user
	 * 
	 * @param username the name of the user to uniquely identify the user to have the role added to their role permissions
	 * @param roleType the role to be added to the user's role permissions
	 * @param group the group relationship to add the role to
	 * @throws UserNotFoundException
	 * @throws AddRelationshipException
	 */
	public void addRelationship(String username, RoleType roleType, Group group) throws UserNotFoundException, AddRelationshipException {
		try {
			// The role is scoped to the given group. An unknown user throws UserNotFoundException
			// before createRole is called.
			identitySession.getRoleManager().createRole(roleType, findUser(username), group);
			identitySession.save();
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new AddRelationshipException(e.getMessage(),e);
		} catch (FeatureNotSupportedException e) {
			e.printStackTrace();
			throw new AddRelationshipException(e.getMessage(), e);
		}
	}
	
	/**
	 * Adds a role to the user
	 * 
	 * @param username the name of the user to uniquely identify the user to have the role added to their role permissions
	 * @param roleTypeName the name of the role to be added to the user's role permissions
	 * @param groupName the name of the group relationship to add the role to
	 * @throws UserNotFoundException
	 * @throws AddRelationshipException
	 */
	public void addRelationship(String username, String roleTypeName, String groupName) throws UserNotFoundException, AddRelationshipException {
		try {
			// Unknown role type or group names become AddRelationshipException, but an unknown
			// user still surfaces as UserNotFoundException. The group is looked up with type
			// GROUP.
			addRelationship(username, findRoleType(roleTypeName), findGroup(groupName));
		} catch (RoleTypeNotFoundException e) {
			e.printStackTrace();
			throw new AddRelationshipException(e.getMessage(), e);
		} catch (GroupNotFoundException e) {
			e.printStackTrace();
			throw new AddRelationshipException(e.getMessage(), e);
		}
	}
	
	/**
	 * Adds a role to the user
	 * 
	 * @param username the name of the user to uniquely identify the user to have the role added to their role permissions
	 * @param roleTypeName the name of the role to be added to the user's role permissions
	 * @param groupName the name of the group relationship to add the role to
	 * @param groupType the type of the group
	 * @throws UserNotFoundException
	 * @throws AddRelationshipException
	 */
	public void addRelationship(String username, String roleTypeName, String groupName, String groupType) throws UserNotFoundException, AddRelationshipException {
		try {
			// Same as the three-argument form, except the group is looked up with the given
			// groupType instead of GROUP.
			addRelationship(username, findRoleType(roleTypeName), findGroup(groupName, groupType));
		} catch (RoleTypeNotFoundException e) {
			e.printStackTrace();
			throw new AddRelationshipException(e.getMessage(), e);
		} catch (GroupNotFoundException e) {
			e.printStackTrace();
			throw new AddRelationshipException(e.getMessage(), e);
		}
	}
	
	/**
	 * Removes a role from the user
	 * 
	 * @param username the name of the user to uniquely identify the user to have the role removed
	 * @param roleType the role to be removed from the user's role permissions
	 * @param group the group relationship to remove the role from
	 * @throws UserNotFoundException
	 * @throws RemoveRelationshipException 
	 */
	public void removeRelationship(String username, RoleType roleType, Group group) throws UserNotFoundException, RemoveRelationshipException {
		try {
			identitySession.getRoleManager().removeRole(roleType, findUser(username), group);
			identitySession.save();
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new RemoveRelationshipException(e.getMessage(),e);
		} catch (FeatureNotSupportedException e) {
			e.printStackTrace();
			throw new RemoveRelationshipException(e.getMessage(),e);
		}
	}
	
	/**
	 * Removes a role from the user
	 * 
	 * @param username the name of the user to uniquely identify the user to have the role removed
	 * @param roleTypeName the name of the role to be removed from the user's role permissions
	 * @param groupName the name of the group relationship to remove the role from
	 * @throws UserNotFoundException
	 * @throws RemoveRelationshipException 
	 */
	public void removeRelationship(String username, String roleTypeName, String groupName) throws RemoveRelationshipException, UserNotFoundException {
		try {
			// The group is looked up with type GROUP. Lookup failures for the role type or group
			// become RemoveRelationshipException.
			removeRelationship(username, findRoleType(roleTypeName), findGroup(groupName));
		} catch (RoleTypeNotFoundException e) {
			e.printStackTrace();
			throw new RemoveRelationshipException(e.getMessage(), e);
		} catch (GroupNotFoundException e) {
			e.printStackTrace();
			throw new RemoveRelationshipException(e.getMessage(), e);
		}
	}
	
	/**
	 * Remove a defined role from the system
	 * 
	 * @param role the defined role to be removed from the system
	 * @throws DeleteRoleException
	 */
	public void deleteRole(Role role) throws DeleteRoleException {
		try {
			identitySession.getRoleManager().removeRole(role);
			identitySession.save();
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new DeleteRoleException(e.getMessage(), e);
		} catch (FeatureNotSupportedException e) {
			e.printStackTrace();
			throw new DeleteRoleException(e.getMessage(), e);
		}
	}
	
	/**
	 * Remove defined roles from the system
	 * 
	 * @param roles the defined roles to be removed from the system
	 * @throws DeleteRoleException 
	 */
	public void deleteRoles(Role... roles) throws DeleteRoleException {
		try {
			// All removals share one save() after the loop. An exception from any removal stops
			// the loop before save() is reached. An empty argument list only calls save().
			for (Role role : roles) {
				identitySession.getRoleManager().removeRole(role);			
			}
			identitySession.save();
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new DeleteRoleException(e.getMessage(), e);
		} catch (FeatureNotSupportedException e) {
			e.printStackTrace();
			throw new DeleteRoleException(e.getMessage(), e);
		}
	}
	
	/**
	 * Find all the groups the user belongs to
	 * @param username the user name to uniquely identify the user to retrieve groups for
	 * @return List of groups the user is assigned to
	 * @throws UserNotFoundException 
	 * @throws FindAssociatedGroupsException 
	 */
	public List<Group> associatedGroups(String username) throws UserNotFoundException, FindAssociatedGroupsException {
		try {
			// The library's collection is copied into a new ArrayList, so callers may change the
			// returned list.
			return new ArrayList<Group>(identitySession.getRelationshipManager().findAssociatedGroups(findUser(username)));
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new FindAssociatedGroupsException(e.getMessage(), e);
		}
	}
	
	/**
	 * Find all the roles the user has permissions for
	 * @param username the user name to uniquely identify the user to retrieve roles for
	 * @return list of roles the user is assigned
	 * @throws UserNotFoundException 
	 * @throws FindAssociatedRoleTypesException 
	 */
	public List<RoleType> associatedRoleTypes(String username) throws UserNotFoundException, FindAssociatedRoleTypesException {
		try {
			return new ArrayList<RoleType>(identitySession.getRoleManager().findUserRoleTypes(findUser(username)));
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new FindAssociatedRoleTypesException(e.getMessage(),e);
		} catch (FeatureNotSupportedException e) {
			e.printStackTrace();
			throw new FindAssociatedRoleTypesException(e.getMessage(),e);
		}
	}
	
	/**
	 * Find all the roles the user has permissions for a particular group
	 * @param username the user name to uniquely identify the user to retrieve roles for the specified group
	 * @param group the group where the roles are found
	 * @return a list of roles that the user has permissions for in terms of the specified group
	 * @throws FindAssociatedRoleTypesException
	 * @throws UserNotFoundException
	 */
	public List<RoleType> associatedRoleTypes(String username, Group group) throws FindAssociatedRoleTypesException, UserNotFoundException {
		try {
			return new ArrayList<RoleType>(identitySession.getRoleManager().findRoleTypes(findUser(username), group));
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new FindAssociatedRoleTypesException(e.getMessage(), e);
		} catch (FeatureNotSupportedException e) {
			e.printStackTrace();
			throw new FindAssociatedRoleTypesException(e.getMessage(), e);
		}
	}
	
	/**
	 * Maps each group the user belongs to onto the role types the user holds in that group. A
	 * group with no role types maps to an empty list, and a user with no groups gives an empty
	 * map.
	 */
	public HashMap<Group, List<RoleType>> allAssociatedRoleTypes(String username) throws UserNotFoundException, FindAssociatedRoleTypesException, FindAssociatedGroupsException {
		HashMap<Group, List<RoleType>> userRoles = new HashMap<Group, List<RoleType>>();
		
		try {
			User user = findUser(username);
			// associatedGroups looks the user up again by name. A FindAssociatedGroupsException
			// from it passes through unwrapped.
			List<Group> userGroups = associatedGroups(username);
			
			for (Group userGroup : userGroups) {
				userRoles.put(userGroup, new ArrayList<RoleType>(identitySession.getRoleManager().findRoleTypes(user, userGroup)));
			}

			return userRoles;
		} catch (IdentityException e) {
			e.printStackTrace();
			throw new FindAssociatedRoleTypesException(e.getMessage(), e);
		} catch (FeatureNotSupportedException e) {
			e.printStackTrace();
			throw new FindAssociatedRoleTypesException(e.getMessage(), e);
		}
	}
	
	/**
	 * Returns every Role of the user across all groups, since the query is filtered by user only.
	 */
	public List<Role> allRoles(String username) throws UserNotFoundException, FindAssociatedRolesException {
		// Looked up outside the try so UserNotFoundException reaches the caller before any query
		// is built.
		User user = findUser(username);
		
		try {
			RoleQueryBuilder rqb = identitySession.createRoleQueryBuilder();
			rqb.setUser(user);
			return new ArrayList<Role>(identitySession.execute(rqb.createQuery()));
		} catch (FeatureNotSupportedException e) {
			e.printStackTrace();
			throw new FindAssociatedRolesException(e.getMessage(), e);
		} catch (QueryException e) {
			e.printStackTrace();
			throw new FindAssociatedRolesException(e.getMessage(), e);
		}
	}
	
	/**
	 * Like allRoles, but limited to the one group with the given name and type. An unknown user or
	 * group throws its own not-found exception before the query runs.
	 */
	public List<Role> allRolesForGroup(String username, String groupName, String groupType) throws UserNotFoundException, GroupNotFoundException, FindAssociatedRolesException {
		List<Role> userRoles = new ArrayList<Role>();
		User user = findUser(username);
		Group group = findGroup(groupName, groupType); 
		
		try {
			RoleQueryBuilder rqb = identitySession.createRoleQueryBuilder();
			rqb.setUser(user);
			rqb.setGroup(group);
			userRoles.addAll(identitySession.execute(rqb.createQuery()));
			
			return userRoles;
		} catch (FeatureNotSupportedException e) {
			e.printStackTrace();
			throw new FindAssociatedRolesException(e.getMessage(), e);
		} catch (QueryException e) {
			e.printStackTrace();
			throw new FindAssociatedRolesException(e.getMessage(), e);
		}
	}
	
	/**
	 * An IdentityException during lookup is printed and then reported the same way as an absent
	 * user, as UserNotFoundException.
	 */
	private User findUser(String username) throws UserNotFoundException {
		User myUser = null;
		
		try {
			myUser = identitySession.getPersistenceManager().findUser(username);
		} catch (IdentityException e) {
			e.printStackTrace();
		}
		
		if (myUser == null) {
			throw new UserNotFoundException("The user was not found");
		}
		
		return myUser;
	}
	
	private Group findGroup(String groupName) throws GroupNotFoundException {
		// Groups created with another type are not found through this overload.
		return findGroup(groupName, SuperAdminUtility.DEFAULT_GROUP);
	}
	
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
	
	/**
	 * Returns the rows of type T whose identityId equals the name of an identity object on the to
	 * end of a relationship named roleTypeName. The from end is not constrained. A user holding
	 * the same role name in two groups therefore matches two relationships and appears twice in
	 * the list.
	 */
	public <T extends UserInformation> List<T> getUsersForRole(String roleTypeName, Class<T> type) throws FeatureNotSupportedException, QueryException {
		CriteriaBuilder cb = objectEntityManager.getCriteriaBuilder();
		CriteriaQuery<T> criteria = cb.createQuery(type);
		Root<T> root = criteria.from(type);
		// Three roots form a cross join, and the where clause below supplies every join condition.
		// Dropping any of them multiplies the rows returned.
		Root<IdentityObject> identityRoot = criteria.from(IdentityObject.class);
		Root<IdentityObjectRelationship> relationshipRoot = criteria.from(IdentityObjectRelationship.class);
		criteria.select(root);
		criteria.where(cb.and(
				cb.equal(relationshipRoot.get(IdentityObjectRelationship_.name), roleTypeName),
				cb.equal(relationshipRoot.get(IdentityObjectRelationship_.to), identityRoot.get(IdentityObject_.id)),
				cb.equal(identityRoot.get(IdentityObject_.name), root.get(UserInformation_.identityId))
				));
		return objectEntityManager.createQuery(criteria).getResultList();
	}
	
	/**
	 * Looks up extra user information of type T by user name. No match throws
	 * UserNotFoundException. More than one match throws the JPA NonUniqueResultException, which is
	 * not caught here.
	 */
	public <T extends UserInformation> T findUserByIdentityId(String username, Class<T> type) throws UserNotFoundException {
		CriteriaBuilder cb = objectEntityManager.getCriteriaBuilder();
		CriteriaQuery<T> criteria = cb.createQuery(type);
		Root<T> root = criteria.from(type);
		criteria.select(root);
		criteria.where(cb.equal(root.get(UserInformation_.identityId), username));

		try {
			return objectEntityManager.createQuery(criteria).getSingleResult();
		} catch (NoResultException e) {
			throw new UserNotFoundException("No user found", e);
		}
	}

}
