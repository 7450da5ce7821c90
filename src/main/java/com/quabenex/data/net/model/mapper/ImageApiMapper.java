/*
 * Converts API image records to domain Image objects, singly or as a list, renaming channel to
 * channelType and copying the URL.
 */
package com.quabenex.data.net.model.mapper;

import com.quabenex.data.net.model.ImageApi;
import com.quabenex.domain.model.Image;

import java.util.List;

import stream.ListStreams;

class ImageApiMapper {

  ImageApiMapper() {}

  public List<Image> map(List<ImageApi> images) {
    return ListStreams.of(images).map(this::map).toList();
  }

  public Image map(ImageApi i) {
    final Image image = new Image();
    image.channelType = i.channel;
    image.url = i.url;
    return image;
  }
}
