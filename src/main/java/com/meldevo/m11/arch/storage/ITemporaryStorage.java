package com.meldevo.m11.arch.storage;

/**
 * A state record handed to a component's start and stop.
 */
public interface ITemporaryStorage
{
}
