/*
 * Header line pairing the Domain-Name header with a base URL, as a constant usable in Retrofit
 * @Headers.
 */
package com.fenvatia.fastfitness.common.network;

public class DomainConstants {
    public final static String baseUrlHeader = DomainHeaderInterceptor.DOMAIN_NAME_HEADER+ ":" + "https://restapi.fitapp.example/";

}
