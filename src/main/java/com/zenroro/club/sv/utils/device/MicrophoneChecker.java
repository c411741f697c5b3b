/*
 * Probes the microphone by recording mono 16-bit audio at 44100 Hz with the smallest buffer the
 * platform reports. It returns true only when recording starts and one read returns data; any
 * exception while creating, starting or reading gives false.
 */
package com.zenroro.club.sv.utils.device;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Tells whether the microphone records (for devices without runtime permissions).
 */
public class MicrophoneChecker {

	public static boolean isAvailable(Context context) {
		int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord record = null;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			record.startRecording();
			return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING
					&& record.read(new byte[size], 0, size) > 0;
		} catch (Exception e) {
			return false;
		} finally {
			if (record != null) {
				// stop is called only while recording, and release runs whenever a recorder was
				// created, so the microphone is freed on every path.
				if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
					record.stop();
				}
				record.release();
			}
		}
	}
}
