package app.payment.model;

/**
 * Adds nothing to ApiModel.
 */
public class OrderModel extends ApiModel
{

}
