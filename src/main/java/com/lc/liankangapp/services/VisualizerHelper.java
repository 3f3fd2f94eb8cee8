package com.lc.liankangapp.services;

/**
 * Placeholder type for the meditation player's audio visualiser. The player only keeps a field of
 * this type, always null, and calls nothing on it.
 */
public class VisualizerHelper {
}
