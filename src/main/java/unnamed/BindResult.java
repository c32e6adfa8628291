package unnamed;

/**
 * 绑卡响应返回解析的实体类。
 *
 * @see XmlResponseParser
 */
public class BindResult extends TextHolder {
}
