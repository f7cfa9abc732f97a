/*
 * JPA entity for a directed link from one identity to another, typed by a relationship type row
 * and carrying a name.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A relationship from one identity object to another; a role relationship is named by its role type.
 */
@Entity
public class IdentityObjectRelationship {

	private Long id;
	private String name;
	private IdentityObjectRelationshipType relationshipType;
	/**
	 * Both ends are many-to-one on IdentityObject, so one identity may sit at either end of many
	 * links; AdministrationTest counts a user's links by matching r.to.name.
	 */
	private IdentityObject from;
	private IdentityObject to;

	@Id
	@GeneratedValue
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@ManyToOne
	public IdentityObjectRelationshipType getRelationshipType() {
		return relationshipType;
	}

	public void setRelationshipType(IdentityObjectRelationshipType relationshipType) {
		this.relationshipType = relationshipType;
	}

	@ManyToOne
	public IdentityObject getFrom() {
		return from;
	}

	public void setFrom(IdentityObject from) {
		this.from = from;
	}

	@ManyToOne
	public IdentityObject getTo() {
		return to;
	}

	public void setTo(IdentityObject to) {
		this.to = to;
	}
}
