/*
 * Plain enum of the three request verbs the REST layer can issue.
 */
package de.zalmebex.android.model;

/**
 * HTTP method of a REST request.
 */
public enum HttpMethod {
    GET, POST, PUT
}
