/*
 * JPA entity tying a stored credential value to its identity and to a credential type row, with
 * the mapping annotations on the getters.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A credential of an identity object; a password is kept in its hashed form.
 */
@Entity
public class IdentityObjectCredential {

	private Long id;
	private String value;
	private IdentityObjectCredentialType type;
	private IdentityObject identityObject;

	@Id
	@GeneratedValue
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The value is stored as whatever the caller sets; nothing in this class hashes, checks or
	 * limits it.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@ManyToOne
	public IdentityObjectCredentialType getType() {
		return type;
	}

	public void setType(IdentityObjectCredentialType type) {
		this.type = type;
	}

	/**
	 * Many credential rows may point at one identity.
	 */
	@ManyToOne
	public IdentityObject getIdentityObject() {
		return identityObject;
	}

	public void setIdentityObject(IdentityObject identityObject) {
		this.identityObject = identityObject;
	}
}
