/*
 * JPA entity recording a permission string on a resource string, with a link to an identity and,
 * separately, a relationship type plus relationship name; nothing in this class requires either to
 * be set.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A permission on a resource, held by an identity object or by a named relationship.
 */
@Entity
public class IdentityPermission {

	private Long id;
	/**
	 * The relationship is given by its type row and a separate name string, not by a foreign key
	 * to an IdentityObjectRelationship row.
	 */
	private IdentityObjectRelationshipType relationshipType;
	private String resource;
	private String relationshipName;
	/**
	 * Resource and permission are free strings; this entity neither parses nor checks them.
	 */
	private String permission;
	private IdentityObject identityObject;

	@Id
	@GeneratedValue
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@ManyToOne
	public IdentityObjectRelationshipType getRelationshipType() {
		return relationshipType;
	}

	public void setRelationshipType(IdentityObjectRelationshipType relationshipType) {
		this.relationshipType = relationshipType;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getRelationshipName() {
		return relationshipName;
	}

	public void setRelationshipName(String relationshipName) {
		this.relationshipName = relationshipName;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	@ManyToOne
	public IdentityObject getIdentityObject() {
		return identityObject;
	}

	public void setIdentityObject(IdentityObject identityObject) {
		this.identityObject = identityObject;
	}
}
