package com.taltevo.aclink.rest.aclink;

import java.io.Serializable;

/**
 * A floor an elevator controller can take the user to.
 */
public class FloorDTO implements Serializable {
}
