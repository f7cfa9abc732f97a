/*
 * JPA entity holding one role type name under a generated Long key, with its mapping annotations
 * read from the getters.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A role type name.
 */
@Entity
public class IdentityRoleName {

	private Long id;
	private String name;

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
}
