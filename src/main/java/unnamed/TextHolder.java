/*
 * Mutable pair of strings, both starting empty; parseTexts puts a response code in value and its
 * message in extra.
 */
package unnamed;

/**
 * 文本持有者类
 */
public class TextHolder {

    private String value = "";
    private String extra = "";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
