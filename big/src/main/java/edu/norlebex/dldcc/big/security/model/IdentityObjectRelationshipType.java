/*
 * JPA entity naming one kind of relationship; relationship and permission rows both point to it by
 * many-to-one and identify it by its generated key.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * The type of a relationship, such as JBOSS_IDENTITY_MEMBERSHIP or JBOSS_IDENTITY_ROLE.
 */
@Entity
public class IdentityObjectRelationshipType {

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
