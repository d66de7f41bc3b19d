package com.fendatra.airworld.model.ticket_generate_responce;

/**
 * Named only as a member type of FlightItinerary_; nothing reads its members.
 */
public class Passenger_ {
}
