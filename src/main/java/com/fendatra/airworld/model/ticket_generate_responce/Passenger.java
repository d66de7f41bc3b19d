package com.fendatra.airworld.model.ticket_generate_responce;

/**
 * Named only as a member type of FlightItinerary; nothing reads its members.
 */
public class Passenger {
}
