/*
 * A district filter entry whose data lives wholly in CommonProperty.
 */
package com.norvavel.ule.common.travel.domain;

public class District extends CommonProperty {
}
