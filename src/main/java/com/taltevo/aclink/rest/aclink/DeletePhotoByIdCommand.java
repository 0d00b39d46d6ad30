package com.taltevo.aclink.rest.aclink;

/**
 * Asks to delete one of the user's face photos.
 */
public class DeletePhotoByIdCommand {
}
