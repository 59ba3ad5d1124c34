package com.selsatix.imagecropper;

public final class R {
}
