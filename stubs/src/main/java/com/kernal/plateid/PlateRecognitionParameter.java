/*
 * Plain stand-in for the kernal plate recognition SDK (com.kernal.plateid), written for this
 * project: no device and no recognition engine.
 */
package com.kernal.plateid;

/**
 * Parameters of one recognition call. The project only creates one.
 */
public class PlateRecognitionParameter {
}
