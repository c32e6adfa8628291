/*
 * Checked exception that the XML service throws for transport errors, empty or error replies and
 * unreadable XML.
 */
package unnamed;

/**
 * 服务异常类
 */
public class ServiceException extends Exception {

    private String detail = "";

    public ServiceException() {
        super();
    }

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getDetail() {
        return detail;
    }
}
