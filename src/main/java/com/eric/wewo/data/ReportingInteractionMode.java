package com.eric.wewo.data;

public enum ReportingInteractionMode {
	SILENT, NOTIFICATION, TOAST
}
