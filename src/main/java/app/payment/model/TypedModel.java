/*
 * Generic ApiModel subtype with type parameter T and no members of its own.
 */
package app.payment.model;

public class TypedModel<T> extends ApiModel
{

}
