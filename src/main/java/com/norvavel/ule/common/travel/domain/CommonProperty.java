/*
 * Serializable base with public id and name strings, which are set directly because no constructor
 * reads JSON.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

/**
 * 通用属性
 */
public class CommonProperty implements Serializable
{
    public String id;
    public String name;
}
