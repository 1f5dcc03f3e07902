// Stand-in for the protobuf-lite MessageOrBuilder interface.
package app.settings;

public interface MessageOrBuilder {
}
