package com.garberen.widget.ui

import com.garberen.widget.social.SocialActivity

/**
 * The friends list opened from the conversations screen: the social hub's friends, from which a
 * chat starts with the message button.
 */
class FriendsActivity : SocialActivity()
