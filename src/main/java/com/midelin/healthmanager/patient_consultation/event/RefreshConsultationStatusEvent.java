/*
 * An event with no fields; only its type carries meaning.
 */
package com.midelin.healthmanager.patient_consultation.event;

public class RefreshConsultationStatusEvent {
}
