package edu.norlebex.dldcc.big.security.model;

import edu.norlebex.dldcc.big.util.iso21090.model.EmailAddress;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Extra information about a user, tied to the identity user by user name in identityId. Callers
 * may subclass it to keep more fields.
 */
@Entity
public class UserInformation {

	private Long id;
	private Boolean enabled;
	private String identityId;
	private EmailAddress email;

	@Id
	@GeneratedValue
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public String getIdentityId() {
		return identityId;
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}

	@Embedded
	public EmailAddress getEmail() {
		return email;
	}

	public void setEmail(EmailAddress email) {
		this.email = email;
	}
}
