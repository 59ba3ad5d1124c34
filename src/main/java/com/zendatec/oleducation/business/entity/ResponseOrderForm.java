/*
 * Returns a submitted order's serial, sign string and order time on top of BaseResponse, and also
 * declares Serializable.
 */
package com.zendatec.oleducation.business.entity;

import java.io.Serializable;

/**
 * 接口描述：提交订单信息。
 */
public class ResponseOrderForm extends BaseResponse implements Serializable
{

    private static final long serialVersionUID = -8003408360264292174L;
    private String orderserial;
    private String sign;
    /**
     * This boxed Long stays null until setOrdertime runs, so unboxing the getter's result without
     * a check throws NullPointerException.
     */
    private Long ordertime;

    /**
     * Static accessor that exposes the fixed serial version constant.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

    public String getOrderserial()
    {
        return orderserial;
    }

    public Long getOrdertime()
    {
        return ordertime;
    }

    public String getSign()
    {
        return sign;
    }

    public void setOrderserial(String orderserial)
    {
        this.orderserial = orderserial;
    }

    public void setOrdertime(Long ordertime)
    {
        this.ordertime = ordertime;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

}
