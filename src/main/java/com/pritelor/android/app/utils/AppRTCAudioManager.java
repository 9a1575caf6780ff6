/*
 * Call audio runs from create() through start() until stop(). start() saves the phone's audio
 * mode, speaker and mute settings, takes audio focus and registers for device changes; stop()
 * restores the saved settings. In between, device callbacks, setDefaultAudioDevice and
 * selectAudioDevice all lead into updateAudioDeviceState, which rebuilds the set of outputs, picks
 * one and applies it through setAudioDeviceInternal. The running flag gates that path, so calls
 * made before start or after stop change nothing. Device events arrive on the main looper.
 */
package com.pritelor.android.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Routes a call's audio: while started it holds audio focus in communication mode, tracks which
 * outputs are present (speaker, earpiece, wired headset, Bluetooth headset) and plays through the
 * one the user picked, else a Bluetooth or wired headset when one is present, else the default.
 * Each change is reported to the listener given to start().
 */
public class AppRTCAudioManager {

    /**
     * NONE means no output has been chosen yet; it serves for both the current choice and the
     * user's choice.
     */
    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final Context context;
    private final AudioManager audioManager;
    /**
     * Set by start and cleared by stop, so no listener hears an event after stop.
     */
    private AudioManagerEvents audioManagerEvents;
    private boolean running;
    /**
     * These three fields hold the settings in force before start; stop writes them back.
     */
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedIsSpeakerPhoneOn;
    private boolean savedIsMicrophoneMute;
    /**
     * The fallback output when no headset is present; only EARPIECE or SPEAKER_PHONE is ever
     * stored here.
     */
    private AudioDevice defaultAudioDevice;
    private AudioDevice selectedAudioDevice = AudioDevice.NONE;
    /**
     * The user's pick from selectAudioDevice; it wins over a headset only while it is in the
     * present set.
     */
    private AudioDevice userSelectedAudioDevice = AudioDevice.NONE;
    private Set<AudioDevice> audioDevices = new HashSet<>();

    private final AudioDeviceCallback audioDeviceCallback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            updateAudioDeviceState();
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            updateAudioDeviceState();
        }
    };

    private AppRTCAudioManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A device without telephony is taken to have no earpiece, so its default is the speaker.
        defaultAudioDevice = hasEarpiece() ? AudioDevice.EARPIECE : AudioDevice.SPEAKER_PHONE;
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start(AudioManagerEvents audioManagerEvents) {
        // A second start is ignored, so the settings saved the first time are not overwritten by
        // the call's own settings.
        if (running) {
            return;
        }
        this.audioManagerEvents = audioManagerEvents;
        running = true;
        // Saved before any of the changes below, so stop can put back exactly what was there.
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        // Clearing both choices and the set makes the first update see a changed set (empty versus
        // non-empty), so the listener always hears the starting output.
        userSelectedAudioDevice = AudioDevice.NONE;
        selectedAudioDevice = AudioDevice.NONE;
        audioDevices.clear();
        audioManager.registerAudioDeviceCallback(audioDeviceCallback, new Handler(Looper.getMainLooper()));
        updateAudioDeviceState();
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        // Unregistered first, so no device event re-applies an output while the old settings are
        // being restored.
        audioManager.unregisterAudioDeviceCallback(audioDeviceCallback);
        // Bluetooth SCO is started only when Bluetooth is chosen, so it is stopped only in that
        // case.
        if (selectedAudioDevice == AudioDevice.BLUETOOTH) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(null);
        audioManagerEvents = null;
    }

    /**
     * The earpiece can only be the default on a device that has one; otherwise the speaker is.
     */
    public void setDefaultAudioDevice(AudioDevice defaultDevice) {
        // E.g. on a tablet without telephony, a request for EARPIECE becomes SPEAKER_PHONE.
        if (defaultDevice == AudioDevice.EARPIECE && !hasEarpiece()) {
            defaultDevice = AudioDevice.SPEAKER_PHONE;
        }
        // WIRED_HEADSET, BLUETOOTH and NONE are ignored as defaults, and the earlier default
        // stays.
        if (defaultDevice == AudioDevice.EARPIECE || defaultDevice == AudioDevice.SPEAKER_PHONE) {
            defaultAudioDevice = defaultDevice;
            updateAudioDeviceState();
        }
    }

    public void selectAudioDevice(AudioDevice device) {
        // An absent device is still recorded: the update falls back to another output for now, and
        // the pick takes effect once that device appears.
        if (!audioDevices.contains(device)) {
            Logger.e("AppRTCAudioManager", "Can not select " + device + " from available " + audioDevices);
        }
        userSelectedAudioDevice = device;
        updateAudioDeviceState();
    }

    public Set<AudioDevice> getAudioDevices() {
        // Returns a copy, so callers get a snapshot that later scans do not change and that they
        // cannot modify.
        return Collections.unmodifiableSet(new HashSet<>(audioDevices));
    }

    public AudioDevice getSelectedAudioDevice() {
        return selectedAudioDevice;
    }

    private boolean hasEarpiece() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * True when any output device has any of the given types; with no types given it is false.
     */
    private boolean hasOutput(int... types) {
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            for (int type : types) {
                if (device.getType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateAudioDeviceState() {
        if (!running) {
            return;
        }
        Set<AudioDevice> newAudioDevices = new HashSet<>();
        if (hasOutput(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)) {
            newAudioDevices.add(AudioDevice.BLUETOOTH);
        }
        // A wired headset takes the place of speaker and earpiece in the set, so neither can be
        // chosen while it is plugged in.
        if (hasOutput(AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET)) {
            newAudioDevices.add(AudioDevice.WIRED_HEADSET);
        } else {
            newAudioDevices.add(AudioDevice.SPEAKER_PHONE);
            if (hasEarpiece()) {
                newAudioDevices.add(AudioDevice.EARPIECE);
            }
        }
        boolean audioDeviceSetUpdated = !audioDevices.equals(newAudioDevices);
        audioDevices = newAudioDevices;

        AudioDevice newAudioDevice;
        // The order is: a present user pick, then Bluetooth, then wired, then the default. E.g.
        // the user picks SPEAKER_PHONE and plugs in headphones: the set becomes {WIRED_HEADSET},
        // so WIRED_HEADSET is chosen. On unplugging, the set is {SPEAKER_PHONE, EARPIECE} again
        // and the speaker returns.
        if (userSelectedAudioDevice != AudioDevice.NONE && audioDevices.contains(userSelectedAudioDevice)) {
            newAudioDevice = userSelectedAudioDevice;
        } else if (audioDevices.contains(AudioDevice.BLUETOOTH)) {
            newAudioDevice = AudioDevice.BLUETOOTH;
        } else if (audioDevices.contains(AudioDevice.WIRED_HEADSET)) {
            newAudioDevice = AudioDevice.WIRED_HEADSET;
        } else {
            newAudioDevice = defaultAudioDevice;
        }
        // A changed set on its own also re-applies the same output and reports it, so listeners
        // can refresh their device list.
        if (newAudioDevice != selectedAudioDevice || audioDeviceSetUpdated) {
            setAudioDeviceInternal(newAudioDevice);
            if (audioManagerEvents != null) {
                audioManagerEvents.onAudioDeviceChanged(selectedAudioDevice, getAudioDevices());
            }
        }
    }

    private void setAudioDeviceInternal(AudioDevice device) {
        // SCO is stopped only when leaving Bluetooth and started only when entering it, so
        // re-applying Bluetooth leaves the link as it is.
        if (selectedAudioDevice == AudioDevice.BLUETOOTH && device != AudioDevice.BLUETOOTH) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
        if (device == AudioDevice.BLUETOOTH && selectedAudioDevice != AudioDevice.BLUETOOTH) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }
        // The speaker flag is on only for SPEAKER_PHONE; earpiece, wired headset and Bluetooth all
        // switch it off.
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        selectedAudioDevice = device;
    }
}
