package unnamed;

/**
 * VA响应
 *
 */
public class VaResponse extends TextHolder {

	
}
