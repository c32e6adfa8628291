/*
 * Carries a bind-query reply: the response code as value and the message as extra.
 */
package unnamed;

public class BindQueryResponse extends TextHolder {
}
