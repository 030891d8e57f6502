/*
 * An empty class: it declares no fields or methods.
 */
package com.lorlenix.sdk.user.login.visitor;

public class VisitorModel {
}
