/*
 * Carries a card number, customer id and bank code on top of the base request fields, through
 * plain setters and getters. It is the request type that XmlResponseParser.parse accepts.
 */
package unnamed;

/**
 * 绑卡请求信息
 */
public class CardBindInfo extends BaseRequest {
    private String pan; //银行卡号
    private String customerId; //持卡人证件号码
    private String bankId; //银行编码

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPan() {
        return pan;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankId() {
        return bankId;
    }
}
