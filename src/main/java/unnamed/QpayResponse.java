/*
 * Carries a payment reply: the response code as value and the message as extra.
 */
package unnamed;

public class QpayResponse extends TextHolder {
}
