package com.fendatra.airworld.model.my_transaction_responce;

/**
 * One row of the successful transactions: the same fields as a row of all transactions.
 */
public class SuccessTransaction extends AllTransaction {
}
