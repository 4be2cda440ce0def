package gradle.kotlin.dsl.plugins._fb8fc2d9ea3c2b902b164557e075ded6

import org.gradle.api.Generated
import org.gradle.plugin.use.PluginDependenciesSpec

@Generated
class OrgJetbrainsKotlinPluginGroup(internal val plugins: PluginDependenciesSpec)
