package com.taltevo.aclink.rest.aclink;

import java.io.Serializable;

/**
 * A group of doors (for elevators: the floors one controller serves).
 */
public class DoorAccessGroupDTO implements Serializable {
}
