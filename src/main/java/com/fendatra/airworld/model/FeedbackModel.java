package com.fendatra.airworld.model;

/**
 * Reply type of helper.ApiInterface.getFeedback. That interface has no caller, and nothing reads
 * this reply.
 */
public class FeedbackModel {
}
