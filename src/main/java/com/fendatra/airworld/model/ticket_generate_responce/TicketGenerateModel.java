package com.fendatra.airworld.model.ticket_generate_responce;

/**
 * Reply type of RetrofitService.getTicket, which has no caller. The ticket screen reads the
 * generate_ticket reply by hand, so nothing reads this class.
 */
public class TicketGenerateModel {
}
