package com.fendatra.airworld.model.ticket_generate_responce;

/**
 * Named only as a member type of GetTecketResponse; nothing reads its members.
 */
public class Response {
}
