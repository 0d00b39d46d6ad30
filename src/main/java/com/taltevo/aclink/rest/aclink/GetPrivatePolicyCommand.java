package com.taltevo.aclink.rest.aclink;

/**
 * Asks for the URL of the face privacy policy of a namespace.
 */
public class GetPrivatePolicyCommand {

    private Integer namespaceId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
