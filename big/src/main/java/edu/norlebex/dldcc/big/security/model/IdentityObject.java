/*
 * JPA entity for one user or group identity, mapped through its getters because the mapping
 * annotations sit on them rather than on the fields.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A user or a group, named uniquely within its type.
 */
@Entity
public class IdentityObject {

	private Long id;
	private String name;
	private IdentityObjectType type;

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

	/**
	 * Many identities share one type row, so the name alone does not tell a user from a group of
	 * the same name.
	 */
	@ManyToOne
	public IdentityObjectType getType() {
		return type;
	}

	public void setType(IdentityObjectType type) {
		this.type = type;
	}
}
