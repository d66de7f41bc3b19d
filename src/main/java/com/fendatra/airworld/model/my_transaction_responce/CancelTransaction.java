package com.fendatra.airworld.model.my_transaction_responce;

/**
 * One row of the cancelled transactions: the same fields as a row of all transactions.
 */
public class CancelTransaction extends AllTransaction {
}
