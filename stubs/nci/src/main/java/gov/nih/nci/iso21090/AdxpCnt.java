/*
 * Stand-in for NCI's ISO 21090 datatypes (gov.nih.nci.iso21090), which Maven Central does not serve.
 * Only the members this project calls.
 */
package gov.nih.nci.iso21090;

/**
 * Address part: the country.
 */
public class AdxpCnt extends Adxp {
}
