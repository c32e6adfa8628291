package unnamed;

/**
 * BindCardRequest的响应
 * 
 * 
 */
public class BindCardResponse extends TextHolder {


	

}
