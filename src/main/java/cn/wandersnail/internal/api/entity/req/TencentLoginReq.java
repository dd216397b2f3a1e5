/*
 * Java bean form of a third-party login request, with one private field and a plain getter and
 * setter for each value, so serializers and callers read and write the same properties. Every
 * field starts as null, including the boxed sex. The setters store whatever they receive without
 * checks, so blank or out-of-range values pass through unchanged.
 */
package cn.wandersnail.internal.api.entity.req;

/**
 * QQ或微信登录请求
 */
public class TencentLoginReq {
    private String clientId;
    private String openId;
    private String unionId;
    private String city;
    private String province;
    private String figureUrl;
    private String nickname;
    /** 1：男，2：女 */
    private Integer sex;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getFigureUrl() {
        return figureUrl;
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns null when sex was never set, so unboxing the result straight to an int would throw a
     * NullPointerException.
     */
    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }
}
