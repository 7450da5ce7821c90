package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Training payload; environmentList is bound from the capitalised "Training" key, so casing must
 * match the server.
 */
public class TrainingApi {

    @c_2("GenerationDate")
    public long generationDate;

    @c_2("Training")
    public List<EnvironmentApi> environmentList;
}
