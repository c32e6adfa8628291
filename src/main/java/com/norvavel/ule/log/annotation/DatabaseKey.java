/*
 * Runtime-retained field annotation that carries a database column name, readable by reflection on
 * an annotated field.
 */
package com.norvavel.ule.log.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DatabaseKey
{
	/**
	 * 数据库字段名
	 */
	public String databaseKey();
}
