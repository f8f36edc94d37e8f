/*
 * ApiModel subtype that adds no fields or behaviour of its own.
 */
package app.payment.model;

public class UserModel extends ApiModel
{

}
