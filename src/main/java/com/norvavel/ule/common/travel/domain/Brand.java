/*
 * A CommonProperty with no added fields, carrying only id and name.
 */
package com.norvavel.ule.common.travel.domain;

public class Brand extends CommonProperty {
	
}
