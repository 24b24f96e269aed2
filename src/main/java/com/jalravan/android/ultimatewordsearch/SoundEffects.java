/*
 * Keeps one shared SoundPool with three game sounds, created when the sound preference is on and
 * released when it is off. applySetting must run before playSound has any effect. A sound plays
 * only after its asynchronous load has reported success.
 */
package com.jalravan.android.ultimatewordsearch;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import util.PrefUtils;

/**
 * Plays sound effects.
 */
public final class SoundEffects {
    public static final SoundEffects INSTANCE = new SoundEffects();

    public static final int SOUND_PUZZLE_SOLVED = 1;
    public static final int SOUND_WORD_FOUND = 2;
    public static final int SOUND_WORD_NOT_FOUND = 3;

    public boolean loaded;
    public SoundPool soundPool;
    /**
     * Maps the SOUND_* constants to the sample ids returned by SoundPool.load.
     */
    public final SparseIntArray soundIds = new SparseIntArray();
    /**
     * Maps each sample id to its load result and is filled by the load-complete listener; ids not
     * yet reported read as false.
     */
    public final SparseBooleanArray loadedIds = new SparseBooleanArray();

    public final void applySetting(final Context context) {
        final boolean enabled = PrefUtils.getBoolean(context, Context.MODE_PRIVATE, "play_sound_effects", true);
        if (enabled) {
            // Samples load once per pool, so repeated calls while enabled leave the existing
            // samples alone.
            if (soundPool == null) {
                // Up to three sounds can play at once, tagged as game sonification audio.
                soundPool = new SoundPool.Builder()
                        .setMaxStreams(3)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_GAME)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build())
                        .build();
                // A status of 0 means the sample loaded successfully.
                soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                    loadedIds.put(sampleId, status == 0);
                });
                soundIds.put(SOUND_PUZZLE_SOLVED,
                        soundPool.load(context, R.raw.puzzle_solved, 1));
                soundIds.put(SOUND_WORD_FOUND,
                        soundPool.load(context, R.raw.word_found, 1));
                soundIds.put(SOUND_WORD_NOT_FOUND,
                        soundPool.load(context, R.raw.word_not_found, 1));
            }
        } else {
            release();
        }
    }

    /** Drops all ids and releases the pool, so the next enable loads everything again. */
    public final void release() {
        soundIds.clear();
        loadedIds.clear();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Does nothing when sounds are off or when the sample is still loading or failed to load.
     */
    public final void playSound(int soundId) {
        if (soundPool != null) {
            final int sampleId = soundIds.get(soundId);
            if (loadedIds.get(sampleId)) {
                // Plays at full volume on both channels, with priority 1, no looping and normal
                // rate.
                soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
            }
        }
    }
}
